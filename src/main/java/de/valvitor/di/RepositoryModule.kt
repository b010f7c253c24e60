/*
 * Tells Hilt to supply one shared AuthRepositoryImpl instance wherever AuthRepository is injected
 * in the application component.
 */
package de.valvitor.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.valvitor.repositories.AuthRepository
import de.valvitor.repositories.AuthRepositoryImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository
}
