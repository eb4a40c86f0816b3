// Stand-in for the MVP framework's IRepositoryManager (not the library's code; written from this app's calls).
package me.jessyan.art.mvp;

public interface IRepositoryManager {
    <T extends IModel> T createRepository(Class<T> repository);

    <T> T createRetrofitService(Class<T> service);
}
