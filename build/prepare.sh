#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes,
# makes every R class and the resource table with Debian's aapt, and writes Robolectric's
# test_config.properties.  Usage: build/prepare.sh [R source dir, resource table]
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
gen=${1:-$root/target/generated-sources/r}
apk=${2:-$root/target/resources.ap_}
framework=/usr/share/android-framework-res/framework-res.apk

res_dirs=()
packages=(com.ixlenia.liveviews)
for aar in target/aars/*.aar; do
  dir=${aar%.aar}
  if [[ ! -d $dir || $aar -nt $dir ]]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d target/classes
    done
    touch "$dir"
  fi
  [[ -d $dir/res ]] && res_dirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ -n $pkg ]] && packages+=("$pkg")
done

rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -A src/main/assets \
  -S src/main/res "${res_dirs[@]}" --extra-packages "$extra" -I "$framework" \
  -F "$apk"

[[ $# -gt 0 ]] && exit 0
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.ixlenia.ready
PROPS
