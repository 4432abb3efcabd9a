#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
# resources beside them), runs Debian's aapt over the app's res and theirs to write R for the
# manifest package, every AAR package and every package whose code names R, and tells Robolectric
# where the resources are (com/android/tools/test_config.properties).
# Usage (from Maven, in the project root): tools/android-res.sh FRAMEWORK_RES_APK
set -euo pipefail
framework=$1
target=target
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

packages=()
res_dirs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit code 1 is a warning (an empty jar, nothing to leave out)
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 1 ]; }
    # the Kotlin module files, without which kotlinc finds no top-level function of a -ktx AAR
    # (PeriodicWorkRequestBuilder); 11 is "nothing matched", 1 a warning
    [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || { rc=$?; [ $rc -eq 11 ] || [ $rc -eq 1 ]; }; }
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # aapt1 refuses the <id name="x"/> tag that newer AARs write
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res_dirs+=(-S "$dir/res")
  fi
done

# every package whose code names R: imported, or used unqualified in its own package
sources=(src/main/java stubs/java src/pending/java)
existing=()
for s in "${sources[@]}"; do [ -d "$s" ] && existing+=("$s"); done
packages+=($(grep -rhoE '^import [A-Za-z0-9_.]+\.R;?$' "${existing[@]}" | sed -E 's/^import (.*)\.R;?$/\1/'))
while IFS= read -r f; do
  grep -qE '^import [A-Za-z0-9_.]+\.R;?$' "$f" || packages+=("$(sed -nE 's/^package ([A-Za-z0-9_.]+).*/\1/p' "$f" | head -1)")
done < <(grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' "${existing[@]}" || true)
extra=$(printf '%s\n' "${packages[@]}" | grep . | sort -u | paste -sd:)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

manifest_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=$manifest_package
android_merged_assets=$PWD/src/main/assets
PROPS
