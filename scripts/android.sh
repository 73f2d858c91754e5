#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to <target>/aars/{main,test}, then runs Debian's aapt
# over the app's and the libraries' resources: R.java for kotlinc and javac, the binary resources
# and the test_config.properties through which Robolectric finds them.
set -euo pipefail
t=$1
rm -rf "$t/aar" "$t/aar-classes" "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r" "$t/robolectric/com/android/tools"
res=() pkgs=()
for f in "$t"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$f")") d="$t/aar/$(basename "$f" .aar)"
  mkdir -p "$d" "$t/aar-classes/$scope"
  unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$t/aar-classes/$scope"
  if [ "$scope" = main ] && [ -d "$d/res" ]; then
    # Debian's aapt reads neither android:lStar (API 31) nor <id name="x"/>.
    find "$d/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
      -e 's|<id name="\([^"]*\)" */>|<item name="\1" type="id"/>|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -m -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$t/resources.ap_" android_custom_package=com.raldenex \
  > "$t/robolectric/com/android/tools/test_config.properties"
