package protocol;

/**
 * The body of a request: its public fields are sent as JSON under their (serialized) names.
 */
public abstract class ApiRequestBody {
}
