#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support libraries' classes into target/classes, androidx.test:monitor's
# classes for the tests, makes R and the resource package with aapt, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
aar=target/aar
for lib in support-v4 appcompat-v7 monitor; do
  rm -rf "$aar/$lib" && mkdir -p "$aar/$lib"
  unzip -q -o "$aar/$lib.aar" -d "$aar/$lib"
done
mkdir -p target/classes
unzip -q -o "$aar/support-v4/classes.jar" -d target/classes -x 'META-INF/*'
unzip -q -o "$aar/support-v4/libs/internal_impl-23.1.1.jar" -d target/classes -x 'META-INF/*'
unzip -q -o "$aar/appcompat-v7/classes.jar" -d target/classes -x 'META-INF/*'
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
  -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -S "$aar/appcompat-v7/res" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$base/target/resources.ap_" \
  "$base/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
