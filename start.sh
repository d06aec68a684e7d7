#!/usr/bin/env bash
# Start: runs the app on Robolectric as a phone would and signs in with the given phone number
# (README "Start"). Usage: ./start.sh <手机号>   Screenshots: target/start/
set -e
cd "$(dirname "$0")"
if [ $# -ne 1 ]; then
    echo "用法: ./start.sh <手机号>" >&2
    exit 2
fi
mkdir -p target
mvn -q -B -DskipTests test-compile >target/start-build.log 2>&1 || { cat target/start-build.log; exit 1; }
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt >>target/start-build.log 2>&1
rm -rf target/start
exec java -Xmx3g -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" \
    -Drobolectric.usePreinstrumentedJars=false -Dstart.mobile="$1" \
    org.junit.runner.JUnitCore com.torvolia.unionpay.StartApp 2>target/start.log
