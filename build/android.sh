#!/usr/bin/env bash
# Run by pom.xml in generate-sources, after Maven copied the AARs to target/aar: puts each AAR's
# classes on the class paths (androidx.test's on the test one), has aapt make R for the app and each
# library package from every res/, and tells Robolectric where the resources apk and manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD t=$PWD/target
res=(-S src/main/res) packages=()
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for aar in "$t"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  case $(basename "$aar") in androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF)
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -f "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -m -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" \
  "$top/src/main/AndroidManifest.xml" >"$t/test-classes/com/android/tools/test_config.properties"
