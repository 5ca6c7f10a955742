#!/usr/bin/env bash
# Compiles the app's resources with every unpacked library's res (Debian's aapt) into R classes, one for the app
# and one for each library package, and into the resources .ap_ that Robolectric loads.
# Usage: aapt.sh <repository root> <unpacked AARs folder> <output folder>
set -euo pipefail
root=$1 aars=$2 out=$3
mkdir -p "$out/generated-sources/r"
res=() packages=()
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
