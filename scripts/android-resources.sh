#!/usr/bin/env bash
# Unpacks the classes of each AAR that maven-dependency-plugin copied to target/aars into
# target/classes, and runs Debian's aapt over the app's and the AARs' resources: R classes for the
# app and each AAR package (target/generated-sources/r) and target/resources.ap_ for Robolectric.
set -eu
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/classes $T/aar-res $T/generated-sources/r
res_args=(); pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
pkgs+=(com.qq.e)  # the GDT SDK stand-in (stubs/com/qq/e) reads its own R.string.app_name
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
