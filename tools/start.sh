#!/usr/bin/env bash
# Starts the app under Robolectric the way Android does (the manifest's MAIN/LAUNCHER intent), with the QWeather
# stand-in from stubs/ running, lets it run a few seconds, saves target/start/screen.png and prints the texts on screen.
set -euo pipefail
cd "$(dirname "$0")/.."
exec bash tools/test.sh test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
