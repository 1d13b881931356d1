#!/usr/bin/env bash
# Starts or stops the STAND-INS for a server's management controller, all on loopback:
#   IPMI          Debian's ipmi_sim at 127.0.0.1:16230 (user root), with the OEM module oem_standin.c
#   SNMP          Debian's snmpd at 127.0.0.1:16100 and 127.0.0.2:16100 (community rwpublic, V3 user root)
#   virtual media standin.VmmEnd on TCP 18208 (the port the IPMI stand-in reports) and 8501-8504 (blades 1-4)
# PIDs and logs go to .standins/ (git-ignored). Usage: bash stubs/standins.sh start|stop
set -eu
here=$(cd "$(dirname "$0")" && pwd)
run="$(dirname "$here")/.standins"
ipmi="ipmitool -I lan -H 127.0.0.1 -p 16230 -U root -P StandIn@2026"

stop() {
    for pidfile in "$run"/*.pid; do
        [ -f "$pidfile" ] || continue
        kill "$(cat "$pidfile")" 2>/dev/null || true
        rm -f "$pidfile"
    done
}

start() {
    stop
    rm -rf "$run/ipmi-state" "$run/snmp" "$run/classes"
    mkdir -p "$run/ipmi-state" "$run/snmp" "$run/classes"
    gcc -shared -fPIC -Wall -o "$run/oem_standin.so" "$here/ipmi/oem_standin.c"
    javac -nowarn -d "$run/classes" "$here/java/standin/VmmEnd.java"
    (cd "$run" && exec ipmi_sim -c "$here/ipmi/lan.conf" -f "$here/ipmi/standin.emu" -s "$run/ipmi-state" -n \
        > "$run/ipmi.log" 2>&1) &
    echo $! > "$run/ipmi.pid"
    MIBS="" SNMP_PERSISTENT_DIR="$run/snmp" snmpd -C -c "$here/snmp/snmpd.conf" -Lf "$run/snmpd.log" \
        -p "$run/snmpd.pid" -I -smux
    java -cp "$run/classes" standin.VmmEnd 18208 8501 8502 8503 8504 > "$run/vmm.log" 2>&1 &
    echo $! > "$run/vmm.pid"
    for _ in $(seq 1 50); do
        if $ipmi raw 0x06 0x01 > /dev/null 2>&1 && [ "$(grep -c listening "$run/vmm.log")" = 5 ] \
            && MIBS="" snmpget -v2c -c rwpublic -r 0 127.0.0.1:16100 .1.3.6.1.4.1.2011.2.235.1.1.1.1.0 > /dev/null 2>&1; then
            echo "stand-ins up; logs in $run"
            return 0
        fi
        sleep 0.2
    done
    echo "stand-ins did not come up; see $run/*.log" >&2
    return 1
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: bash stubs/standins.sh start|stop" >&2; exit 2 ;;
esac
