// Stand-in for PRDownloader's Error: a server error (an HTTP status that is not 2xx) or a connection error.

package com.downloader;

public class Error {
    private final String serverErrorMessage;
    private final Exception connectionException;

    Error(String serverErrorMessage, Exception connectionException) {
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    public boolean isServerError() {
        return serverErrorMessage != null;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public boolean isConnectionError() {
        return connectionException != null;
    }

    public Exception getConnectionException() {
        return connectionException;
    }
}
