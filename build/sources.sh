#!/bin/bash
# Copies src/main/java into $target/src-main and stubs/ into $target/src-stubs, less every path
# that build/excluded.txt leaves out (one path a line: relative to src/main/java, or starting with
# stubs/ for a stand-in; a file or a folder; '#' starts a comment).
set -euo pipefail
target=$1
rm -rf "$target/src-main" "$target/src-stubs"; mkdir -p "$target/src-main" "$target/src-stubs"
cp -r src/main/java/. "$target/src-main/"
[ -d stubs ] && cp -r stubs/. "$target/src-stubs/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded.txt | while read -r p; do
  case "$p" in
    "") ;;
    stubs/*) rm -rf "$target/src-stubs/${p#stubs/}" ;;
    *) rm -rf "$target/src-main/$p" ;;
  esac
done
find "$target/src-stubs" -name '*.md' -delete
true
