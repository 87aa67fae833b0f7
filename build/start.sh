#!/bin/bash
# Starts the portal stand-in with the sample data on 127.0.0.1, points the app at it and runs it
# under Robolectric from its launcher activity (StartDriver); stops the stand-in on exit.
set -euo pipefail
cd "$(dirname "$0")/.."
LOG=$(mktemp)
java stubs/server/portal/PortalServer.java 0 stubs/server/data > "$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; wait $SERVER 2>/dev/null || true; rm -f "$LOG"' EXIT
URL=
for i in $(seq 100); do
    URL=$(sed -n 's|^portal stand-in on \(http://127.0.0.1:[0-9]*/\) .*|\1|p' "$LOG")
    [ -n "$URL" ] && curl -sf --noproxy '*' "${URL}api/menu" > /dev/null && break
    URL=
    kill -0 $SERVER 2>/dev/null || break
    sleep 0.2
done
[ -n "$URL" ] || { cat "$LOG"; echo "portal stand-in did not start" >&2; exit 1; }
echo "portal stand-in: $URL"
mvn -B -q test -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false -Dportal.url="$URL"
