#!/usr/bin/env bash
# Run by Maven (generate-sources): puts each AAR's classes on the classpath, has Debian's aapt make R for the
# app and every AAR package and the resource file, and writes the config that Robolectric reads.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/assets $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $(find $t/aars -name '*.aar' | sort); do
  d=$t/aar/$(basename "$(dirname "$(dirname "$aar")")")-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# Test-scope AARs (Robolectric's own): classes only, for the tests.
for aar in $(cd $t/test-aars && find . -name '*.aar'); do
  if [ ! -f "$t/aars/$aar" ]; then
    unzip -p "$t/test-aars/$aar" classes.jar > $t/aar/test.jar
    unzip -qo $t/aar/test.jar -d $t/test-classes -x 'META-INF/*'
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.garbelio.prizebondapp
EOF
