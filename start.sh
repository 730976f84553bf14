#!/usr/bin/env bash
# Builds the MIDlet, starts the TV data stand-in (stubs/tvdata) and opens MicroEmulator's phone
# window with the app, its HTTP requests sent to the stand-in through the proxy settings.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" tvdata.TvDataServer "$PORT" stubs/schedule.txt &
trap 'kill $!' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "$CP" \
    org.microemu.app.Main --appclassloader system cz.torvobex.s40.tvprogram.TvProgram
