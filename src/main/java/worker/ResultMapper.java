package worker;

import app.access.Resource;
import app.content.AppUtilsKt;
import io.reactivex.functions.Function4;

/**
 * Combines four resources into one resource of the four values, like AppUtilsKt.combineResults
 * does for two: Empty if any is Empty, Loading if any loads, Failure (the first one's message and
 * flag) if any failed, Success otherwise.
 */
public final class ResultMapper implements Function4<Resource, Resource, Resource, Resource, Resource> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    private ResultMapper() {
    }

    @Override
    public Resource apply(Resource first, Resource second, Resource third, Resource fourth) {
        Resource[] all = {first, second, third, fourth};
        for (Resource resource : all) {
            if (resource instanceof Resource.Empty) {
                return new Resource.Empty();
            }
        }
        Object values = AppUtilsKt.zipQuad(first, second, third, fourth);
        for (Resource resource : all) {
            if (AppUtilsKt.isLoading(resource)) {
                return new Resource.Loading(values, false);
            }
        }
        for (Resource resource : all) {
            if (resource instanceof Resource.Failure) {
                Resource.Failure failure = (Resource.Failure) resource;
                return new Resource.Failure(failure.getMessage(), failure.isFatal(), values, false);
            }
        }
        return new Resource.Success(values, false);
    }
}
