#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (after maven-dependency-plugin copied every AAR to target/aars).
#  0. unzips each AAR copied by maven-dependency-plugin
#  1. merges each AAR's classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  2. aapt2 compile: each AAR's res/ and the app's src/main/res  (framework: Debian's API 29 framework-res.apk)
#  3. aapt2 link: one resources apk for Robolectric, R.java for the app package
#     and every library package, stable ids
#  4. writes com/android/tools/test_config.properties for Robolectric's binary-resources mode
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; ANDROID_ALL_JAR=$4; JAVA_HOME_=${5:-${JAVA_HOME:-/usr}}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
A=$OUT/aapt; mkdir -p "$A/flat" "$OUT/classes" "$OUT/test-classes"

# ---- 0. unzip the AARs that maven-dependency-plugin copied to target/aars/{main,test} ----------------
for s in main test; do
  for f in "$OUT/aars/$s"/*.aar; do
    [ -f "$f" ] || continue
    d="$OUT/aar/$s/$(basename "$f" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$f" -d "$d"
      # Debian's aapt2 (2.19) predates <macro> resources (material >= 1.9): expand them in place
      if [ -d "$d/res" ] && grep -rqs '<macro' "$d/res"; then python3 "$BASE/tools/expand_macros.py" "$d/res"; fi
    fi
  done
done

# ---- 1. AAR classes onto the class path -------------------------------------------------------
merge_classes() {  # $1 = aar dir root, $2 = destination class dir
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    stamp="$A/merged-$(basename "$d")-$(basename "$2")"
    [ -f "$stamp" ] && continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    touch "$stamp"
  done
}
merge_classes "$OUT/aar/main" "$OUT/classes"
merge_classes "$OUT/aar/test" "$OUT/test-classes"

# ---- 2. compile resources ---------------------------------------------------------------------
LIBS=(); PKGS=()
for d in "$OUT"/aar/main/*/ "$OUT"/aar/test/*/; do
  [ -d "$d" ] || continue
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library needs an R class when its R.txt names resources
  [ -s "$d/R.txt" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$A/flat/$n.zip" ] || "$AAPT2" compile --dir "$d/res" -o "$A/flat/$n.zip"
    LIBS+=(-R "$A/flat/$n.zip")
  fi
done
rm -f "$A/flat/app.zip"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$A/flat/app.zip"

# ---- 2b. framework supplement: public resources of the SDK (android-all) missing from API 29's framework-res.apk
if [ ! -f "$A/fwx/android-extra.apk" ]; then
  rm -rf "$A/fwx"
  python3 "$BASE/tools/gen_framework_extra.py" "$ANDROID_ALL_JAR" "$FW" "$A/fwx"
  "$AAPT2" compile --dir "$A/fwx/res" -o "$A/fwx/res.zip"
  "$AAPT2" link -o "$A/fwx/android-extra.apk" --manifest "$A/fwx/AndroidManifest.xml" "$A/fwx/res.zip"
fi

# ---- 3. link ------------------------------------------------------------------------------------
R_SRC=$A/r-src; rm -rf "$R_SRC"; mkdir -p "$R_SRC"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
STABLE=(); [ -f "$BASE/src/main/stable-ids.txt" ] && STABLE=(--stable-ids "$BASE/src/main/stable-ids.txt")
"$AAPT2" link -o "$A/resources.apk" -I "$FW" -I "$A/fwx/android-extra.apk" \
  --manifest "$BASE/src/main/AndroidManifest.xml" -A "$BASE/src/main/assets" \
  --min-sdk-version 24 --target-sdk-version 34 \
  --auto-add-overlay "${LIBS[@]}" -R "$A/flat/app.zip" \
  "${STABLE[@]}" --emit-ids "$A/ids.txt" \
  --java "$R_SRC" --extra-packages "$EXTRA" \
  --output-text-symbols "$A/R.txt"

# ---- 3b. compile all R classes straight into target/classes (41 full R.java = ~80 MB of source: keep them
#          out of kotlinc/javac source roots; recompiled only when the symbol table changes)
if ! cmp -s "$A/R.txt" "$A/R.txt.compiled"; then
  "$JAVA_HOME_/bin/javac" -J-Xmx2g -nowarn -encoding UTF-8 -d "$OUT/classes" $(find "$R_SRC" -name R.java)
  cp "$A/R.txt" "$A/R.txt.compiled"
fi

# ---- 4. Robolectric build-system config ---------------------------------------------------------
C="$OUT/generated-test-resources/robolectric/com/android/tools"; mkdir -p "$C"
cat > "$C/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.apk
android_custom_package=$PKG
PROPS
