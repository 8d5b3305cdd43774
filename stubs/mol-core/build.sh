#!/usr/bin/env bash
# Builds the mol-core stand-in (libmol-core.so) with the machine's gcc.
# Usage: build.sh OUTPUT_DIR   (works on x86_64 and aarch64 alike)
set -euo pipefail
out="${1:?usage: build.sh OUTPUT_DIR}"
here="$(cd "$(dirname "$0")" && pwd)"
if [ -z "${JAVA_HOME:-}" ]; then
    # javac lives in $JAVA_HOME/bin
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libmol-core.so" "$here/mol-core.c"
echo "built $out/libmol-core.so"
