#!/usr/bin/env bash
# Starts the app under Robolectric: ./run.sh [ActivityClass] [steps...]
# Steps: see README.md, "Start".
set -e
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/run-args.txt
mvn -B -q test-compile
mvn -B -q surefire:test -Dtest=harness.Start -Dsurefire.failIfNoSpecifiedTests=false \
    -Drun.argsFile="$PWD/target/run-args.txt" -DtrimStackTrace=false \
    ${SHIHUA_LOCATION:+-Dshihua.location="$SHIHUA_LOCATION"}
