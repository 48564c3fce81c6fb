#!/bin/sh
# Runs a command with stubs/hosts mounted over /etc/hosts in a private mount namespace, so every
# host name the app calls reaches the backend stand-in on this machine; /etc/hosts itself is untouched.
cd "$(dirname "$0")/.." && exec unshare -m sh -c 'mount --bind stubs/hosts /etc/hosts && exec "$@"' sh "$@"
