#!/usr/bin/env bash
# Unpacks each AAR in folder $1 into a folder of its own, and its classes.jar and libs/*.jar into
# the class folder $2: Maven resolves AARs but puts none on a class path.
set -euo pipefail
src=$1; out=$2
mkdir -p "$out"
for aar in "$src"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
done
