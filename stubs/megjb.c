/* Stand-in for libmegjb.so, the native part of the China Mobile billing SDK, which cannot be had:
   an empty library, so that CmgameApplication.onCreate's System.loadLibrary("megjb") runs as written. */
