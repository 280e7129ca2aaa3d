#!/usr/bin/env python3
"""Writes the compiler <excludes> of pom.xml: the other versions' classes (whole folders where they
have one), Realm's generated proxies and mediators, which bind the models to Realm's native engine
(build/realm-proxies.txt), then each file of the program that is still out of the build
(build/out.txt). One path a line, relative to src/main/java. Run after editing a list."""
import os, re
here = os.path.dirname(os.path.abspath(__file__))
other = open(os.path.join(here, 'other-versions.txt')).read().split()
def read(name):
    path = os.path.join(here, name)
    return [l.strip() for l in open(path) if l.strip() and not l.startswith('#')] if os.path.exists(path) else []
out = read('realm-proxies.txt') + read('out.txt')
# Maven reads $$ in the pom as an escaped $: each $ of a file name is written ?
lines = ['            <exclude>%s</exclude>' % p.replace('$', '?') for p in other + out]
pom = os.path.join(here, '..', 'pom.xml')
text = open(pom).read()
text = re.sub(r'<excludes>.*?</excludes>', lambda m: '<excludes>\n' + '\n'.join(lines) + '\n          </excludes>', text, flags=re.S)
open(pom, 'w').write(text)
