#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/aar-classes (the
# class path of the build and the tests), their res/ is linked with the app's by Debian's aapt,
# which writes R.java for the app and the libraries and the resource apk that Robolectric loads.
set -e
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aar"; x="$target/aar-x"; classes="$target/aar-classes"
rm -rf "$x" "$classes" "$target/generated-sources/r"; mkdir -p "$x" "$classes" "$target/generated-sources/r"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; d="$x/$name"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x "META-INF/*" 2>/dev/null || true; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # This aapt rejects <id name="..."/> in values: write each as <item type="id" .../>.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# The ruler tool (unnamed/AlignRulerTool) reads its resources through DoraemonKit's R.
extra="$(IFS=:; echo "${packages[*]}"):com.didichuxing.doraemonkit"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/app-resources.apk"
# Robolectric finds the app through this file on the test class path.
mkdir -p "$target/robolectric-config/com/android/tools"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-resources.apk
android_custom_package=com.brarevo.shiyuan
PROPS
