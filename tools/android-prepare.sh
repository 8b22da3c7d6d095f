#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin from the project root,
# after maven-dependency-plugin copied the AARs to target/aar-files/{main,test}.
#  1. unpack each AAR to target/aars/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor)
#  2. aapt: src/main/res + every AAR's res/ ->
#       target/aapt/resources.ap_       (resources.arsc + binary manifest; read by Robolectric)
#       target/generated-sources/aapt   (R.java for cn.rongcloud.im, io.rong.imkit and each library package)
# Usage: tools/android-prepare.sh [/usr/share/android-framework-res/framework-res.apk]
set -euo pipefail

framework=${1:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

# unzip exits 11 (and prints "caution: ... not matched") when a listed pattern matched nothing,
# e.g. an AAR without res/: not an error here
unz() {
  local rc=0 err
  err=$(unzip -qo "$@" 2>&1) || rc=$?
  [ "$rc" -eq 0 ] || [ "$rc" -eq 11 ] || { echo "$err" >&2; return "$rc"; }
}

unpack_classes() { # $1 = unpacked AAR dir, $2 = class output dir
  local jar
  mkdir -p "$2"
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unz "$jar" -x 'META-INF/*' -d "$2"
  done
  return 0
}

rm -rf target/aars
mkdir -p target/aars
for kind in main test; do
  [ "$kind" = main ] && classes=target/classes || classes=target/test-classes
  for aar in target/aar-files/$kind/*.aar; do
    [ -f "$aar" ] || continue
    # test/ holds the whole test class path; keep only the test-only AARs there
    [ "$kind" = test ] && [ -f "target/aar-files/main/$(basename "$aar")" ] && continue
    dir=target/aars/$kind/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unz "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$dir"
    unpack_classes "$dir" "$classes"
  done
done

gen=target/generated-sources/aapt
out=target/aapt
rm -rf "$gen" "$out"
mkdir -p "$gen" "$out"

res_args=(-S src/main/res)       # first -S wins: the app overrides the libraries
extra_args=()
[ -d src/main/assets ] && extra_args+=(-A src/main/assets)
# io.rong.imkit.R: first-commit files read the app's own resources through it
pkgs=(io.rong.imkit)
for dir in target/aars/main/*; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  # library code reads its own R (e.g. android.support.v7.appcompat.R): one R per library with resources
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
[ ${#pkgs[@]} -gt 0 ] && extra_args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")

set -x
aapt package -f -m \
  --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  -F "$out/resources.ap_" \
  "${extra_args[@]}"
