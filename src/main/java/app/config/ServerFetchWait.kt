package app.config

/**
 * Schedules [serverDataFetch] for [request] on [FetchService.timer] after [FetchRequest.timeout].
 */
internal suspend fun FetchService.serverFetchWait(request: FetchRequest) {
    // Only schedules the fetch. It runs when the timer fires, request.timeout later.
    timer.schedule(request.timeout) {
        serverDataFetch(request)
    }
}
