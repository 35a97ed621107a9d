#!/usr/bin/env bash
# Builds the app and runs every test on a clean Debian machine: installs Debian's aapt2, framework-res and unzip
# when missing, then `mvn test` (Maven Central only). Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt2 >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v python3 >/dev/null || need+=(python3)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi
exec mvn -B -ntp "${@:-test}"
