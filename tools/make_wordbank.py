#!/usr/bin/env python3
"""Writes src/main/assets/br.dat, the word bank that Lexicon.read loads, from Debian's wbrazilian list.

Entries that begin in lower case, accents and cedilla dropped, A-Z only, upper case, 3 to 12 letters,
stored as a minimised graph: "DAWG", the node count (unsigned short), the child total (int), then each
node's short (letter offset from 'A' in bits 0-4, word end in bit 6, child count in bits 7-11) followed
by its children's node indices as shorts. Node 0 is the root.
Usage: python3 tools/make_wordbank.py [/usr/share/dict/brazilian] [src/main/assets/br.dat]
"""
import struct
import sys
import unicodedata

source = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/dict/brazilian"
target = sys.argv[2] if len(sys.argv) > 2 else "src/main/assets/br.dat"

words = set()
with open(source, encoding="utf-8") as f:
    for line in f:
        entry = line.strip()
        if not entry or not entry[0].islower():
            continue
        plain = "".join(c for c in unicodedata.normalize("NFD", entry) if not unicodedata.combining(c)).upper()
        if 3 <= len(plain) <= 12 and all("A" <= c <= "Z" for c in plain):
            words.add(plain)

trie = {}
for word in words:
    node = trie
    for c in word:
        node = node.setdefault(c, {})
    node["$"] = True

nodes = [None]  # node 0 is the root, written last
ids = {}  # (letter, word end, children) -> node index, so equal subgraphs are shared


def minimise(letter, branch):
    children = tuple(minimise(c, branch[c]) for c in sorted(k for k in branch if k != "$"))
    key = (letter, "$" in branch, children)
    if key not in ids:
        ids[key] = len(nodes)
        nodes.append(key)
    return ids[key]


nodes[0] = ("A", False, tuple(minimise(c, trie[c]) for c in sorted(trie)))
assert len(nodes) <= 0xFFFF
out = bytearray(b"DAWG") + struct.pack(">Hi", len(nodes), sum(len(n[2]) for n in nodes))
for letter, end, children in nodes:
    out += struct.pack(">H", (ord(letter) - ord("A")) | (end << 6) | (len(children) << 7))
    out += struct.pack(">%dH" % len(children), *children)
with open(target, "wb") as f:
    f.write(out)
print("%d words, %d nodes -> %s" % (len(words), len(nodes), target))
