#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the AARs' classes onto the class path and compiles the app's
# resources, with the AARs' and apklibs' own, into R classes and one resource apk that Robolectric reads.
# Arguments: the Maven target folder, framework-res.apk, the app's other R packages (colon-joined).
set -euo pipefail
target=$1
framework=$2
extra=$3
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aars/unpacked
rdir=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$rdir" "$unpacked"

res_args=(-S "$base/src/main/res")
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$j" ] && (cd "$out" && jar xf "$j")
    done
    rm -rf "$out/META-INF"
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && extra="$extra:$pkg"
    fi
  done
done

# apklibs unpacked by the build (their res and package; their sources are a source folder of the build)
for lib in "$target/apklibs"/*/; do
  [ -d "$lib/res" ] && res_args+=(-S "$lib/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && extra="$extra:$pkg"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${assets[@]}" \
  -J "$rdir" --extra-packages "$extra" -F "$target/resources.ap_"
# the committed com.selbelix.paymd.Manifest is the app's own; aapt's copies are not needed
find "$rdir" -name Manifest.java -delete

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.selbelix.paymd
EOF
