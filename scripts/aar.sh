#!/usr/bin/env bash
# Build step (run by maven-antrun-plugin in generate-sources, from the project root):
# unpacks each support-library .aar that maven-dependency-plugin copied to target/aar,
# puts its classes into target/classes, and runs aapt over the app's resources and the
# .aar resources to make R (app and library packages) and target/resources.ap_.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-unpacked"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*' || true; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# Robolectric's androidx.test .aar files: classes for the tests only
mkdir -p "$t/test-classes"
for aar in "$t"/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  unzip -q -o -p "$aar" classes.jar > "$t/test-aar/classes.jar"
  unzip -q -o "$t/test-aar/classes.jar" -d "$t/test-classes" -x 'META-INF/*' || true
done
# the crawler module's own R package
pkgs+=(cn.lorreren.octopus.aspirit)
mkdir -p src/main/assets
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
