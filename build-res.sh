#!/usr/bin/env bash
# Runs in generate-sources (cwd = project basedir).
# - unzips classes.jar (+ libs/*.jar) of every main AAR into target/classes
# - unzips classes.jar of test AARs (androidx.test:monitor) into target/test-classes
# - links app res + every AAR's res and the app's assets with aapt v1, generating R.java for the app and every library package
# - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $T/aar $T/generated-sources/aapt; mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt
res_args=(-S src/main/res); pkgs=(); i=0
while read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  i=$((i+1)); d=$T/aar/$i-$(basename "$aar" .aar); mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d $T/classes; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pkgs+=("$p")
done < <(tr ':' '\n' < $T/aars-main.txt)
while read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  unzip -q -o -p "$aar" classes.jar > $T/aar/test.jar && unzip -q -o $T/aar/test.jar -x 'META-INF/*' -d $T/test-classes
done < <(tr ':' '\n' < $T/aars-test.txt)
# the app's res/ also serves com.luck.picture.lib.R (same ids)
extra=$(IFS=:; echo "${pkgs[*]}:com.luck.picture.lib")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${res_args[@]}" -A src/main/assets \
  -J $T/generated-sources/aapt ${extra:+--extra-packages "$extra"} \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
P
echo "aapt: linked ${#res_args[@]} res dirs; R for $APP_PKG + ${#pkgs[@]} library packages"
