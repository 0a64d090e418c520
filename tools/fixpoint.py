#!/usr/bin/env python3
"""Grows build-excluded.txt until the app module compiles: each first-commit file that fails to
compile is listed with its first error as the reason; the build is run again, since leaving a file out
can break the files that use it. Usage: python3 tools/fixpoint.py [max-rounds]"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
listing = os.path.join(root, "build-excluded.txt")
inc = "app/target/included-src/"
KT = re.compile(r"^\[ERROR\] file://\S*?" + re.escape(inc) + r"(\S+?\.(?:kt|java)):\d+:\d+ (.*)$")
JAVA = re.compile(r"^\[ERROR\] \S*?" + re.escape(inc) + r"(\S+?\.java):\[\d+,\d+\] (.*)$")


def excluded():
    with open(listing, encoding="utf-8") as fh:
        return {l.split("\t")[0] for l in fh if l.strip() and not l.startswith("#")}


for round_ in range(int(sys.argv[1]) if len(sys.argv) > 1 else 20):
    run = subprocess.run(["mvn", "-B", "-o", "-pl", "app", "compile"], cwd=root, capture_output=True, text=True)
    with open(os.path.join(root, "app", "target", "fixpoint-last.log"), "w", encoding="utf-8") as fh:
        fh.write(run.stdout)
    if run.returncode == 0:
        print("compiles")
        break
    failing = {}
    lines = run.stdout.splitlines()
    for i, line in enumerate(lines):
        m = KT.match(line) or JAVA.match(line)
        if m and m.group(1) not in failing:
            reason = m.group(2).strip()
            if reason == "cannot find symbol" and i + 1 < len(lines) and "symbol:" in lines[i + 1]:
                reason += ": " + lines[i + 1].split("symbol:", 1)[1].strip()
            failing[m.group(1)] = reason.replace("\t", " ")[:160]
    known = excluded()
    new = {f: r for f, r in failing.items() if f not in known}
    if not new:
        print(run.stdout[-4000:])
        sys.exit("no file to leave out, yet the build fails")
    with open(listing, "a", encoding="utf-8") as fh:
        for f in sorted(new):
            fh.write("%s\tdoes not compile yet: %s\n" % (f, new[f]))
    print("round %d: %d more files left out" % (round_ + 1, len(new)), flush=True)
