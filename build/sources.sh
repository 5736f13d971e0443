#!/bin/bash
# Copies src/main/java into $target/src-main, less every path that build/excluded.txt leaves out
# (one path a line, relative to src/main/java: a file or a folder; '#' starts a comment).
set -euo pipefail
target=$1
rm -rf "$target/src-main"; mkdir -p "$target/src-main"
cp -r src/main/java/. "$target/src-main/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded.txt | while read -r p; do
  [ -n "$p" ] && rm -rf "$target/src-main/$p"
done
true
