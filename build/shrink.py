#!/usr/bin/env python3
"""Shrinks build/excluded.txt: takes in every first-commit file and stand-in that build/report.sh
found with no error of its own, then compiles the build (mvn compile) and leaves out again each
file that fails, until the build compiles. Run build/report.sh first. Writes build/excluded.txt."""
import os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
src = 'src/main/java'
allf = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs
              if f.endswith(('.java', '.kt')))
stubs = sorted(os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith(('.java', '.kt')))
allf += ['../' + f for f in stubs]
clean = {l.strip()[len(src) + 1:] for l in open('target/report/clean-files.txt') if l.strip()}
bad_stubs = {l.split()[1] for l in open('target/report/errors-by-file.txt') if l.split()[1].startswith('stubs/')}
clean |= {'../' + f for f in stubs if f not in bad_stubs}
# a piece such as A.2.java stays out beside A.java
incl = {f for f in clean if not re.search(r'\.\d+\.(java|kt)$', f)}


def write_excluded(incl):
    out = []
    def walk(d):
        rel = [f for f in allf if f.startswith(d)] if d else [f for f in allf if not f.startswith('../')]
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
    if any(f.startswith('../') for f in allf):
        walk('../stubs/')
    out = [('stubs/' + o[len('../stubs/'):]) if o.startswith('../stubs/') else o for o in out]
    out = ['stubs' if o == '../stubs' else o for o in out if o != '..']
    with open('build/excluded.txt', 'w') as fh:
        fh.write('# First-commit sources left out of compilation (paths under src/main/java), because they\n'
                 '# do not compile yet, or need a file that does not. It only shrinks: build/shrink.py\n'
                 '# takes in what now compiles. The whole tree compiles regardless in build/report.sh.\n')
        fh.write('\n'.join(out) + '\n')


pat = re.compile(r'(?:file://)?' + re.escape(root) + r'/target/src-(main|stubs)/(\S+?\.(?:java|kt))[:\[]')
for it in range(30):
    write_excluded(incl)
    # classes compiled in an earlier round would hide a file that no longer compiles
    shutil.rmtree('target/classes', ignore_errors=True)
    r = subprocess.run(['mvn', '-q', '-B', 'compile'], capture_output=True, text=True)
    if r.returncode == 0:
        print('compiles with', len(incl), 'first-commit files in')
        sys.exit(0)
    os.makedirs('target/shrink', exist_ok=True)
    open('target/shrink/round-%d.txt' % it, 'w').write(r.stdout + r.stderr)
    bad = {(m.group(2) if m.group(1) == 'main' else '../stubs/' + m.group(2))
           for m in pat.finditer(r.stdout + r.stderr)} & incl
    if not bad:
        print(r.stdout[-3000:], r.stderr[-3000:])
        sys.exit('build fails, but on no first-commit file')
    print('round', it, ': leaving out', len(bad), 'more')
    incl -= bad
sys.exit('no fixpoint')
