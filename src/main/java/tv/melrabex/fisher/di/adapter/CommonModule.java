/*
 * An empty Dagger module; including it adds no bindings to a component.
 */
package tv.melrabex.fisher.di.adapter;

import dagger.Module;

@Module
public abstract class CommonModule {

}
