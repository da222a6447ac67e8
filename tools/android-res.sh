#!/bin/bash
# Unpacks every AAR (classes into target/classes or target/test-classes) and runs aapt over the app's res
# and every AAR's res: R.java for the app and each library package, target/resources.ap_ for Robolectric.
set -euo pipefail
B=${1:?usage: android-res.sh <basedir>}
T="$B/target"
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
shopt -s nullglob

unpack() { # $1 = .aar file, $2 = class output dir
  local a=$1 out=$2 d=${1%.aar} stamp="$2/.aar-stamps/$(basename "$1")" j
  if [ ! -f "$stamp" ] || [ "$a" -nt "$stamp" ]; then
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
    mkdir -p "$(dirname "$stamp")"; touch "$stamp"
  fi
}
for a in "$T"/aar/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do unpack "$a" "$T/test-classes"; done

RES_ARGS=(-S "$B/src/main/res")   # aapt 1: the first -S wins a conflict, so the app's own res first
PKGS=()
for d in "$T"/aar/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then  # the library uses R fields: it needs an R class in its own package
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")

NEW="$T/aapt-r"; OUT="$T/generated-sources/r"
rm -rf "$NEW"; mkdir -p "$NEW" "$OUT"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$NEW" -F "$T/resources.ap_"
# copy an R.java only when it changed, or javac recompiles everything on each build
(cd "$NEW" && find . -name '*.java') | while read -r f; do
  cmp -s "$NEW/$f" "$OUT/$f" || { mkdir -p "$(dirname "$OUT/$f")"; cp "$NEW/$f" "$OUT/$f"; }
done
(cd "$OUT" && find . -name '*.java') | while read -r f; do [ -f "$NEW/$f" ] || rm -f "$OUT/$f"; done
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) res dirs; R classes for the app + ${#PKGS[@]} library packages"
