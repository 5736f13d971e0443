#!/bin/bash
# Compiles the whole tree (src/main/java, stubs/, the generated R classes) whatever
# build/excluded.txt leaves out, and writes every Kotlin and Java error by file, without failing:
#   target/report/kotlin.txt, target/report/javac.txt   the compilers' own output
#   target/report/errors-by-file.txt                     error count per file, most first
#   target/report/clean-files.txt                        files in src/main/java with no error of their own
# At most three reports run at once on one machine (each takes a few GB of memory);
# REPORT_NO_WAIT=1 runs at once whatever else is running.
set -uo pipefail
cd "$(dirname "$0")/.."
out=target/report
mkdir -p "$out"
slot=""
[ -n "${REPORT_NO_WAIT:-}" ] && slot=lead
while [ -z "$slot" ]; do
  for i in 1 2 3; do
    exec 9>"/tmp/report-slot-$i.lock"
    if flock -n 9; then slot=$i; break; fi
  done
  [ -n "$slot" ] || sleep 5
done
mvn -q -B generate-sources > "$out/maven.txt" 2>&1 || { cat "$out/maven.txt"; echo "report: generate-sources failed (aapt?)"; exit 1; }
mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$out/cp.txt" >> "$out/maven.txt" 2>&1
mvn -q -B -f build/kotlinc/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$out/kotlinc-cp.txt" >> "$out/maven.txt" 2>&1
cp="$(cat "$out/cp.txt"):target/aar-classes"
roots=(src/main/java stubs target/generated-sources/r)
rm -rf "$out/kotlin-classes" "$out/java-classes"; mkdir -p "$out/kotlin-classes" "$out/java-classes"
kotlinc() { java -Xmx6g -cp "$(cat "$out/kotlinc-cp.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -Xnullability-annotations=@android.annotation:ignore -jvm-target 17 -cp "$cp" -d "$out/kotlin-classes" "$@"; }
kotlinc "${roots[@]}" > "$out/kotlin.txt" 2>&1
# Kotlin writes no class when any file fails: so that javac sees the Kotlin classes that do
# compile, compile again without the failing Kotlin files (and those that then fail) until none fails.
find "${roots[@]}" -name '*.kt' | sort > "$out/kt-files.txt"
errs="$out/kotlin.txt"
for round in $(seq 1 20); do
  grep -oE '^[^ :]+\.kt:[0-9]+:[0-9]+: error' "$errs" | cut -d: -f1 | sort -u > "$out/kt-bad.txt"
  [ -s "$out/kt-bad.txt" ] || break
  comm -23 "$out/kt-files.txt" "$out/kt-bad.txt" > "$out/kt-good.txt"
  mv "$out/kt-good.txt" "$out/kt-files.txt"
  [ -s "$out/kt-files.txt" ] || break
  rm -rf "$out/kotlin-classes"; mkdir -p "$out/kotlin-classes"
  errs="$out/kotlin-round.txt"
  kotlinc $(cat "$out/kt-files.txt") $(find "${roots[@]}" -name '*.java') > "$errs" 2>&1
done
find "${roots[@]}" -name '*.java' > "$out/java-files.txt"
javac -J-Xmx6g -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -cp "$cp:$out/kotlin-classes" \
  -d "$out/java-classes" @"$out/java-files.txt" > "$out/javac.txt" 2>&1
{ grep -oE '^[^ :]+\.kt:[0-9]+:[0-9]+: error' "$out/kotlin.txt" | cut -d: -f1
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/javac.txt" | cut -d: -f1; } | sed "s#^$PWD/##" \
  | sort | uniq -c | sort -rn > "$out/errors-by-file.txt"
{ find src/main/java -name '*.java' -o -name '*.kt'; } | sort > "$out/all-files.txt"
awk '{print $2}' "$out/errors-by-file.txt" | sort > "$out/error-files.txt"
comm -23 "$out/all-files.txt" "$out/error-files.txt" > "$out/clean-files.txt"
kt=$(grep -cE '\.kt:[0-9]+:[0-9]+: error' "$out/kotlin.txt"); jv=$(grep -cE '\.java:[0-9]+: error' "$out/javac.txt")
echo "report: $kt Kotlin errors, $jv Java errors, in $(wc -l < "$out/errors-by-file.txt") files;" \
  "$(wc -l < "$out/clean-files.txt") of $(wc -l < "$out/all-files.txt") files in src/main/java have none of their own (see $out/)"
