#!/bin/sh
# Starts the app as Android does, in Robolectric (the phone stand-in) against the backend stand-in,
# and prints the home screen.
cd "$(dirname "$0")/.." && exec stubs/with-hosts.sh mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
