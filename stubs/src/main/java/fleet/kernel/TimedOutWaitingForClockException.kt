// Stand-in for the kernel library (a JetBrains library, not rebuilt): the changes a clock names did not arrive in time.
package fleet.kernel

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)
