package app.config

/**
 * Stops server fetching and scheduling: cancels the fetch job, cancels the timer job and waits for it,
 * then cancels and clears the config store job.
 */
internal suspend fun FetchService.serverCancelJob() {
    // Stop the fetch job.
    job?.cancel()
    // Cancel the timer job and wait for it to finish.
    val timerJob = timer.job
    if (timerJob != null) {
        timerJob.cancel()
        // Joining ensures a scheduled fetch cannot still run after this returns.
        timerJob.join()
    }
    // Stop the config store job and clear it.
    configStore.job?.cancel()
    // Cleared so no reference to the cancelled job remains.
    configStore.job = null
}
