#!/usr/bin/env bash
# Prints the java of a JDK 21 or newer under /usr/lib/jvm (FlexibleAdapter 5.1.0, the only version
# served, is Java 21 bytecode, so the tests and the app run there); installs one with apt if none is there.
find_jvm() {
  for d in /usr/lib/jvm/*/; do
    v=$("$d/bin/java" -version 2>&1 | sed -n 's/.*version "\([0-9]*\).*/\1/p' | head -1)
    if [ -n "$v" ] && [ "$v" -ge 21 ]; then echo "${d%/}/bin/java"; return 0; fi
  done
  return 1
}
find_jvm && exit 0
{ apt-get update && { apt-get install -y openjdk-21-jdk-headless || apt-get install -y openjdk-25-jdk-headless; }; } >&2
find_jvm
