#!/usr/bin/env bash
# Unpacks the copied dependencies of a libs module ($1 = its target folder): every jar, and every
# AAR's classes.jar and libs/*.jar, into classes/; each AAR's res, R.txt and manifest into aar/<name>/.
# Kotlin module files are renamed so that none overwrites another; -android/-jvm variants win over
# older full jars of the same classes, so they are unpacked last.
set -euo pipefail
t=$1; out=$t/classes; tmp=$t/unpack-tmp
rm -rf "$out" "$t/aar" "$tmp"; mkdir -p "$out" "$t/aar" "$tmp"
put() { # $1 jar, $2 name
  rm -rf "$tmp/j"; mkdir -p "$tmp/j"; unzip -qo "$1" -d "$tmp/j" -x 'module-info.class' 'META-INF/versions/*' '*/module-info.class' 2>/dev/null || true
  if [ -d "$tmp/j/META-INF" ]; then
    for m in "$tmp/j"/META-INF/*.kotlin_module; do [ -e "$m" ] && mv "$m" "$tmp/j/META-INF/$2-$(basename "$m")"; done
    rm -f "$tmp/j"/META-INF/*.SF "$tmp/j"/META-INF/*.RSA "$tmp/j"/META-INF/*.DSA "$tmp/j/META-INF/MANIFEST.MF"
  fi
  cp -r "$tmp/j/." "$out/"
}
ls "$t/deps" | awk '{ v = ($0 ~ /-(android|jvm)-[0-9]/) ? 1 : 0; print v "\t" $0 }' | sort -k1,1n -k2 | cut -f2 | while read -r f; do
  p=$t/deps/$f; n=${f%.*}
  case "$f" in
    *.aar)
      d=$t/aar/$n; mkdir -p "$d"; unzip -qo "$p" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 'assets/*' 2>/dev/null || true
      [ -f "$d/classes.jar" ] && put "$d/classes.jar" "$n"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && put "$j" "$n-$(basename "$j" .jar)"; done
      rm -rf "$d/classes.jar" "$d/libs";;
    *.jar) put "$p" "$n";;
  esac
done
rm -rf "$tmp"
