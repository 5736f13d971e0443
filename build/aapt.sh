#!/bin/bash
# Links the app's resources with those of its AAR libraries: writes R.java for the app and each
# library package, the resource package Robolectric reads, and unpacks the libraries' classes.
set -euo pipefail
target=$1 framework=$2
mkdir -p "$target/classes" "$target/aar-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
rm -rf "$target/generated-sources/r"/*
res=() pkgs=()
for a in "$target"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  if [ -f "$d/classes.jar" ]; then
    (cd "$target/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
    (cd "$target/aar-classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
    # Kotlin finds top-level extension functions through the .kotlin_module files
    (cd "$target/classes" && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
    (cd "$target/aar-classes" && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  fi
  # Debian's aapt reads ids only as <item type="id">, not in the newer <id> form some AARs use
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# R classes that the code imports under other packages name the app's own resources
pkgs+=(com.facebook.core com.facebook.login)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
