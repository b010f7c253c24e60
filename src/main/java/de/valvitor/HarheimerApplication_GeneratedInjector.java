package de.valvitor;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt_HarheimerApplication has the singleton component fill the
 * application's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = HarheimerApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface HarheimerApplication_GeneratedInjector {
  /**
   * hiltInternalInject calls this at most once, and it fills okHttpClient from the singleton
   * graph.
   */
  void injectHarheimerApplication(HarheimerApplication harheimerApplication);
}
