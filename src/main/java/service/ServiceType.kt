package service

/** The service a details layout is drawn for; UNKNOWN while it is a placeholder. */
enum class ServiceType {
    UNKNOWN,
}
