package com.ixlenia.ready.data.repository;

/**
 * Base of the repositories' query responses: records where the data came from (memory, disk or
 * network).
 */
public abstract class RepositoryResponse {
    private DataSource dataSource;

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
