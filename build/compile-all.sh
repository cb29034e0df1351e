#!/usr/bin/env bash
# Compiles the whole tree (src/main/java and stubs/) with every error listed, into a folder of
# its own, so that it can run beside the Maven build.  Needs one `mvn -q generate-sources` first
# (for target/aars and target/classpath.txt).  Usage: build/compile-all.sh [out dir] [javac args]
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:-$(mktemp -d)}; shift || true
mkdir -p "$out/classes"
build/prepare.sh "$out/r" "$out/resources.ap_" >&2 || echo "aapt failed" >&2
jars=$(ls target/aars/*/classes.jar target/aars/*/libs/*.jar 2>/dev/null | paste -sd:)
android=$(find ~/.m2/repository/org/robolectric/android-all -name 'android-all-15-robolectric-14663667-2.jar' | head -1)
find src/main/java stubs "$out/r" -name '*.java' > "$out/sources.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -d "$out/classes" \
  -cp "$(cat target/classpath.txt):$jars:$android" -sourcepath "$out/none" "$@" @"$out/sources.txt" 2>&1
