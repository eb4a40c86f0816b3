// Stand-in for the MVP framework's RepositoryManager (not the library's code; written from this app's calls):
// repositories are built with this manager, Retrofit services on one Retrofit, each kept once.
package me.jessyan.art.integration;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    @Override
    public <T extends IModel> T createRepository(Class<T> repository) {
        try {
            return repository.getConstructor(IRepositoryManager.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + repository.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T createRetrofitService(Class<T> service) {
        Object retrofitService = mServices.get(service);
        if (retrofitService == null) {
            retrofitService = mRetrofit.create(service);
            mServices.put(service, retrofitService);
        }
        return (T) retrofitService;
    }
}
