#!/usr/bin/env python3
"""Shrinks build/excluded.txt: takes in every first-commit file that build/report.sh found with no
error of its own, then compiles the build (mvn compile) and leaves out again each file that fails,
until the build compiles. Run build/report.sh first. Writes build/excluded.txt."""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
src = 'src/main/java'
allf = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs
              if f.endswith(('.java', '.kt')))
clean = {l.strip()[len(src) + 1:] for l in open('target/report/clean-files.txt') if l.strip()}
# a piece such as A.2.java stays out beside A.java
incl = {f for f in clean if not re.search(r'\.\d+\.(java|kt)$', f)}


def write_excluded(incl):
    out = []
    def walk(d):
        rel = [f for f in allf if f.startswith(d)]
        if not any(f in incl for f in rel):
            out.append(d.rstrip('/') or '.')
            return
        subdirs = sorted({f[len(d):].split('/')[0] for f in rel if '/' in f[len(d):]})
        for sd in subdirs:
            walk(d + sd + '/')
        for f in rel:
            if '/' not in f[len(d):] and f not in incl:
                out.append(f)
    walk('')
    with open('build/excluded.txt', 'w') as fh:
        fh.write('# First-commit sources left out of compilation (paths under src/main/java), because they\n'
                 '# do not compile yet, or need a file that does not. It only shrinks: build/shrink.py\n'
                 '# takes in what now compiles. The whole tree compiles regardless in build/report.sh.\n')
        fh.write('\n'.join(out) + '\n')


pat = re.compile(r'(?:file://)?' + re.escape(root) + r'/target/src-main/(\S+?\.(?:java|kt))[:\[]')
for it in range(30):
    write_excluded(incl)
    r = subprocess.run(['mvn', '-q', '-B', 'compile'], capture_output=True, text=True)
    if r.returncode == 0:
        print('compiles with', len(incl), 'first-commit files in')
        sys.exit(0)
    bad = {m.group(1) for m in pat.finditer(r.stdout + r.stderr)} & incl
    if not bad:
        print(r.stdout[-3000:], r.stderr[-3000:])
        sys.exit('build fails, but on no first-commit file')
    print('round', it, ': leaving out', len(bad), 'more')
    incl -= bad
sys.exit('no fixpoint')
