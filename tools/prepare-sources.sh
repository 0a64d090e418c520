#!/usr/bin/env bash
# generate-sources step of the app module:
#  1. target/included-src: a link to each file of src/main/java that build-excluded.txt does not name;
#  2. the resources: src/main/res with the AARs' res, packed by Debian's aapt into target/resources.ap_,
#     and R for the app's packages and for each library package (tools/resources.py).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
src=$root/src/main/java
inc=$target/included-src
rm -rf "$inc"; mkdir -p "$inc"
( cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort ) > "$target/all-sources.txt"
{ grep -v "^#" "$root/build-excluded.txt" || true; } | cut -f1 | sed '/^$/d' | sort -u > "$target/excluded-sources.txt"
comm -23 "$target/all-sources.txt" "$target/excluded-sources.txt" > "$target/included-sources.txt"
while read -r f; do
  mkdir -p "$inc/$(dirname "$f")"
  ln -s "$src/$f" "$inc/$f"
done < "$target/included-sources.txt"
echo "[sources] compiling $(wc -l < "$target/included-sources.txt") of $(wc -l < "$target/all-sources.txt") source files; build-excluded.txt keeps out $(wc -l < "$target/excluded-sources.txt")"
python3 "$root/tools/resources.py" "$root" "$target"
