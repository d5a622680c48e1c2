#!/usr/bin/env bash
# Starts the app as a phone would, with Robolectric as its host: the backend stand-in, then the
# launcher activity from the manifest and each screen the app opens after it. Prints the screens'
# names; their PNG screenshots land in target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    | grep -E '^screen |^\[backend\]|ERROR|Exception' || true
ls target/screens
