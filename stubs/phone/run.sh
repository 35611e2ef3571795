#!/usr/bin/env bash
# Stands in for the phone: bash stubs/phone/run.sh [script]. Builds when a source changed, then boots the app
# under Robolectric (phone.PhoneRun) and follows the script's commands, or standard input's.
set -euo pipefail
here=$PWD
cd "$(dirname "$0")/../.."
if [ $# -ge 1 ]; then script=$(realpath "$1"); else script=$(mktemp); trap 'rm -f "$script"' EXIT; cat > "$script"; fi
stamp=target/phone.stamp
if [ ! -f $stamp ] || [ -n "$(find src stubs build pom.xml -newer $stamp -print -quit)" ]; then
  mkdir -p target && touch $stamp.new
  mvn -B -q -o test-compile
  mv $stamp.new $stamp
fi
mvn -B -q -o surefire:test -Dtest=PhoneRun -Dsurefire.failIfNoSpecifiedTests=false -Dphone.script="$script" -Dphone.cwd="$here"
